package cn.com.elrotor.mobile.common.db.tables;

/**
 * A topic (zhuanti) row; the news list service turns these into list items.
 */
public class Zhuanti_data {
}
