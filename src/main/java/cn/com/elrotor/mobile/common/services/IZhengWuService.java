package cn.com.elrotor.mobile.common.services;

/**
 * Entry points of the gov (zhengwu) module. Loaded through SPIInstance.
 */
public interface IZhengWuService {
}
