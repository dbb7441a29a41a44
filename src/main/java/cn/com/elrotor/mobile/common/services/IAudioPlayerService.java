package cn.com.elrotor.mobile.common.services;

/**
 * Plays audio for the other modules. Loaded through SPIInstance.
 */
public interface IAudioPlayerService {
}
