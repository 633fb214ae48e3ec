/*
 * Sealed event hierarchy with a single case, NewMessage, which carries no data.
 */
package com.belvovia.belvovia.data.socket

sealed class SocketEvent {
    class NewMessage(): SocketEvent()
}
