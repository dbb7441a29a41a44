package cn.com.elrotor.mobile.common.services;

/**
 * Entry points of the account (hao) module. Loaded through SPIInstance.
 */
public interface IXinHuNanHaoService {
}
