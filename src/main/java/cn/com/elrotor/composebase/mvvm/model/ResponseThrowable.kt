package cn.com.elrotor.composebase.mvvm.model

/**
 * A failed request: its cause, or the server's error [code] and message.
 */
class ResponseThrowable @JvmOverloads constructor(
    cause: Throwable?,
    val code: Int = 0,
    message: String? = cause?.message
) : Exception(message, cause)
