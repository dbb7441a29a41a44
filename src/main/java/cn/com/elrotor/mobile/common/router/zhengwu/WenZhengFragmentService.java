/*
 * Declares one method that returns a raw, untyped Class, so callers must check or cast what they
 * get.
 */
package cn.com.elrotor.mobile.common.router.zhengwu;

public interface WenZhengFragmentService {
    Class getFragmentClass();
}
