package cn.com.elrotor.mobile.common.spi.media;

/**
 * Entry points of the media module. Loaded through SPIInstance.
 */
public interface IMediaService {
}
