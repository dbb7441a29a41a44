package cn.com.elrotor.mobile.common.router.speech;

/**
 * Told about the TTS engine (ISpeechTtsToolsService.setCommonListener).
 */
public interface TtsCommonListener {
}
