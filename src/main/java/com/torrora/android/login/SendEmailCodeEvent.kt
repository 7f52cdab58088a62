package com.torrora.android.login

/**
 * Posted on EventBus by LoginActivity with the status "send_code.success" or "send_code.failed".
 */
class SendEmailCodeEvent(val status: String)
