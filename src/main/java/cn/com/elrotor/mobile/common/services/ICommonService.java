package cn.com.elrotor.mobile.common.services;

/**
 * Shared entry points of the common module. Loaded through SPIInstance.
 */
public interface ICommonService {
}
