package cn.com.elrotor.mobile.common.router.unityar;

/**
 * The AR module. Loaded through SPIInstance.
 */
public interface IUnityArService {
}
