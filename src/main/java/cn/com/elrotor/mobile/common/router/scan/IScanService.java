package cn.com.elrotor.mobile.common.router.scan;

/**
 * The code scanner. Loaded through SPIInstance.
 */
public interface IScanService {
}
