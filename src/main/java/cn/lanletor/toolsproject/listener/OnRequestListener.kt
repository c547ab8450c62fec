/*
 * Request callback: onSuccess gets the response body, onError an error message.
 */
package cn.lanletor.toolsproject.listener

interface OnRequestListener {
    fun onSuccess(response: String)

    fun onError(errorMsg: String)
}
