/*
 * Collects standalone helpers: a parser that turns a "CODE: message" string into a Play services
 * Status, checks that throw on bad arguments or null values, a radix range check, a
 * case-insensitive character comparison, a reflective call wrapper and a routine that resumes a
 * continuation from a dispatched task's state. parseStatus splits and trims the text, then hands
 * the code and message to errorCodeToStatus, which maps the code to a numeric status. CreateScope
 * makes sure its scope carries a Job, and resumeContinuation undoes its thread-context change once
 * the resume finishes.
 */
package app.util

import android.text.TextUtils
import app.coroutine.NO_THREAD_ELEMENTS
import app.coroutine.restoreThreadContext
import app.coroutine.updateThreadContext
import com.google.android.gms.common.api.Status
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import coroutines.UndispatchedCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * 创建新的作用域上下文
 */
public fun CreateScope(context: CoroutineContext): CoroutineScope {
    // Job(null) is added only when the context has nothing under Job, so an existing
    // element is kept.
    val contextWithJob = if (context.get(Job) != null) context else context.plus(Job(null))
    return CoroutineScope(contextWithJob)
}

/**
 * Null or empty text yields status 17499 with no message. Otherwise the text is split at the first
 * colon only, so "EMAIL_EXISTS: taken: now" gives the code "EMAIL_EXISTS" and the message "taken:
 * now".
 */
inline fun parseStatus(message: String?): Status {
    if (!TextUtils.isEmpty(message)) {
        val colonSplit = message!!.split(":", limit = 2).toTypedArray()
        // Trimming drops spaces and every character up to ' ', so " INVALID_EMAIL " still matches
        // a known code.
        colonSplit[0] = colonSplit[0].trim { it <= ' ' }
        if (colonSplit.size > 1) {
            colonSplit[1] = colonSplit[1].trim { it <= ' ' }
        }
        val parts = colonSplit.toList()
        val statusCodeString = parts[0]
        // Text without a colon passes a null message, so "USER_DISABLED" becomes status 17005 with
        // no message.
        return if (parts.size > 1) {
            errorCodeToStatus(statusCodeString, parts[1])
        } else {
            errorCodeToStatus(statusCodeString, null)
        }
    }
    return Status(17499, null)
}

/**
 * Matching is exact and case-sensitive. Several codes share one status: both "TIMEOUT" and
 * "<<Network Error>>" give 17020.
 */
inline fun errorCodeToStatus(errorCode: String, errorMessage: String?): Status {
    val statusCode = when (errorCode) {
        "NO_SUCH_PROVIDER" -> 17016
        "CREDENTIAL_MISMATCH" -> 17002
        "INVALID_CUSTOM_TOKEN" -> 17000
        "INVALID_PENDING_TOKEN", "INVALID_IDP_RESPONSE" -> 17004
        "USER_DISABLED" -> 17005
        "INVALID_IDENTIFIER", "INVALID_EMAIL" -> 17008
        "EMAIL_NOT_FOUND", "USER_NOT_FOUND" -> 17011
        "EMAIL_EXISTS" -> 17007
        "INVALID_PASSWORD" -> 17009
        "FEDERATED_USER_ID_ALREADY_LINKED" -> 17025
        "INVALID_ID_TOKEN" -> 17017
        "TIMEOUT", "<<Network Error>>" -> 17020
        "WEAK_PASSWORD" -> 17026
        "OPERATION_NOT_ALLOWED", "PASSWORD_LOGIN_DISABLED" -> 17006
        "INVALID_APP_CREDENTIAL" -> 17028
        "CREDENTIAL_TOO_OLD_LOGIN_AGAIN" -> 17014
        "TOO_MANY_ATTEMPTS_TRY_LATER", "RESET_PASSWORD_EXCEED_LIMIT" -> 17010
        "TOKEN_EXPIRED" -> 17021
        "INVALID_OOB_CODE" -> 17030
        "EXPIRED_OOB_CODE" -> 17029
        "INVALID_MESSAGE_PAYLOAD" -> 17031
        "INVALID_SENDER" -> 17032
        "INVALID_RECIPIENT_EMAIL" -> 17033
        "MISSING_EMAIL" -> 17034
        "MISSING_PASSWORD" -> 17035
        "MISSING_PHONE_NUMBER" -> 17041
        "INVALID_PHONE_NUMBER" -> 17042
        "MISSING_CODE" -> 17043
        "INVALID_CODE" -> 17044
        "MISSING_SESSION_INFO" -> 17045
        "INVALID_SESSION_INFO" -> 17046
        "INVALID_VERIFICATION_PROOF" -> 17049
        "SESSION_EXPIRED" -> 17051
        "QUOTA_EXCEEDED" -> 17052
        "INVALID_CERT_HASH" -> 17064
        "WEB_NETWORK_REQUEST_FAILED" -> 17061
        "WEB_INTERNAL_ERROR" -> 17062
        "WEB_STORAGE_UNSUPPORTED" -> 17065
        "MISSING_CONTINUE_URI" -> 17040
        "DYNAMIC_LINK_NOT_ACTIVATED" -> 17068
        "INVALID_PROVIDER_ID" -> 17071
        "WEB_CONTEXT_ALREADY_PRESENTED" -> 17057
        "WEB_CONTEXT_CANCELED" -> 17058
        "UNSUPPORTED_TENANT_OPERATION" -> 17073
        "INVALID_TENANT_ID" -> 17079
        "INVALID_DYNAMIC_LINK_DOMAIN" -> 17074
        "REJECTED_CREDENTIAL" -> 17075
        "REQUIRES_SECOND_FACTOR_AUTH" -> 17078
        "MISSING_MFA_PENDING_CREDENTIAL" -> 17081
        "MISSING_MFA_ENROLLMENT_ID" -> 17082
        "INVALID_MFA_PENDING_CREDENTIAL" -> 17083
        "MFA_ENROLLMENT_NOT_FOUND" -> 17084
        "ADMIN_ONLY_OPERATION" -> 17085
        "UNVERIFIED_EMAIL" -> 17086
        "SECOND_FACTOR_EXISTS" -> 17087
        "SECOND_FACTOR_LIMIT_EXCEEDED" -> 17088
        "UNSUPPORTED_FIRST_FACTOR" -> 17089
        "EMAIL_CHANGE_NEEDS_VERIFICATION" -> 17090
        "INTERNAL_SUCCESS_SIGN_OUT" -> 17091
        "MISSING_CLIENT_IDENTIFIER" -> 17093
        "MISSING_OR_INVALID_NONCE" -> 17094
        "USER_CANCELLED" -> 18001
        else -> 17499
    }
    // Unknown codes keep the raw code (and message) as the status message
    if (statusCode == 17499) {
        // For example, code "FOO" with message "bar" becomes Status(17499, "FOO:bar"), and "FOO"
        // alone becomes Status(17499, "FOO").
        return if (errorMessage != null) {
            Status(17499, "$errorCode:$errorMessage")
        } else {
            Status(17499, errorCode)
        }
    }
    // Known codes pass the message through unchanged, and it may be null.
    return Status(statusCode, errorMessage)
}

/**
 * Throws an IllegalArgumentException with no message when the condition is false.
 */
inline fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

/**
 * The message is formatted only when the check fails, with args filling the placeholders in
 * formatString.
 */
inline fun checkArgumentFormat(expression: Boolean, formatString: String?, vararg args: Any?) {
    if (!expression) {
        throw IllegalArgumentException(java.lang.String.format(formatString, *args))
    }
}

/**
 * Returns the receiver as a non-null T. Otherwise it throws a NullPointerException whose message
 * is value.toString(), which is "null" when value itself is null.
 */
public inline fun <T : Any> T?.checkNotNull(value: Any?): T {
    if (this == null) throw NullPointerException(value.toString())
    return this
}

/**
 * Accepts radixes from Character.MIN_RADIX to Character.MAX_RADIX inclusive (2 to 36) and returns
 * the input unchanged.
 */
public inline fun checkRadix(radix: Int): Int {
    if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
        throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
    }
    return radix
}

/**
 * With ignoreCase set, the upper-case forms are compared first and then the lower-case forms of
 * those. This also catches characters whose upper-case forms differ but whose lower-case forms
 * agree. Without ignoreCase, the characters must be identical.
 */
public fun Char.charsEqual(other: Char, ignoreCase: Boolean): Boolean {
    if (ignoreCase) {
        val thisUpper = uppercaseChar()
        val otherUpper = other.uppercaseChar()
        if (thisUpper == otherUpper) return true
        val thisLower = thisUpper.lowercaseChar()
        val otherLower = otherUpper.lowercaseChar()
        if (thisLower == otherLower) return true
        return false
    } else {
        return this == other
    }
}

/**
 * Both access errors and exceptions thrown by the invoked method are rethrown as a
 * RuntimeException with the original as its cause, so callers see a single exception type.
 */
public operator fun Method.invoke(instance: Any?, vararg args: Any?): Any? {
    return try {
        invoke(instance, *args)
    } catch (e: IllegalAccessException) {
        throw RuntimeException(e)
    } catch (e: InvocationTargetException) {
        throw RuntimeException(e)
    }
}


/**
 * True only for 1 and 2.
 */
public fun isOneOrTwo(x: Int): Boolean = x == 1 || x == 2


/**
 * Takes the task's state once and turns it into a Result. It is a failure when
 * getExceptionalResult finds an exception and otherwise a success with the value from
 * getSuccessfulResult; the continuation is then resumed with that Result.
 */
public inline fun <T> coroutines.DispatchedTask<in T>.resumeContinuation(
    continuation: Continuation<in T>,
    isCallbackContext: Boolean
) {
    val state = takeState()
    val exception: Throwable? = getExceptionalResult(state)
    val result: Result<T>
    if (exception != null) {
        result = Result.failure(exception)
    } else {
        result = Result.success(getSuccessfulResult(state))
    }
    // When isCallbackContext is true, the continuation must be a DispatchedContinuation, or the
    // cast below throws.
    if (isCallbackContext) {
        // Resume inside the delegate's thread context and restore it afterwards
        @Suppress("UNCHECKED_CAST")
        val dispatched = continuation as coroutines.DispatchedContinuation<T>
        val delegate = dispatched.continuation
        val countOrElement = dispatched.countOrElement
        val context = delegate.context
        // updateThreadContext installs this coroutine's thread elements and returns the previous
        // values, which restoreThreadContext later needs to undo the change.
        val oldValue = context.updateThreadContext(countOrElement)
        // With NO_THREAD_ELEMENTS, no completion is obtained from updateUndispatchedCompletion.
        val undispatchedCompletion: UndispatchedCoroutine? = if (oldValue !== NO_THREAD_ELEMENTS) {
            coroutines.CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldValue)
        } else {
            null
        }
        // The finally block restores the context even if resumeWith throws, but only when no
        // undispatchedCompletion was made or its clearThreadContext() returns true.
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                context.restoreThreadContext(oldValue)
            }
        }
    } else {
        // Outside a callback context, the continuation is resumed directly with no thread-context
        // handling.
        continuation.resumeWith(result)
    }
}
