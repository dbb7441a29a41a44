package cn.com.elrotor.mobile.common.services;

/**
 * Statistics reporting. Loaded through SPIInstance.
 */
public interface MonitorService {
}
