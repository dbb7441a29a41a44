package cn.com.elrotor.mobile.common.services;

/**
 * The device location for the other modules. Loaded through SPIInstance.
 */
public interface ILocationService {
}
