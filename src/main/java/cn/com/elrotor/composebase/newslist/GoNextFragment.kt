/*
 * Immutable value carrying one boolean, isRight; equal flags compare equal.
 */
package cn.com.elrotor.composebase.newslist

data class GoNextFragment(val isRight: Boolean)
