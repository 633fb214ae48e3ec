/*
 * Holds one app-wide Centrifuge client, built when the object is first used, whose listener only
 * logs connects and disconnects. connect sets the client token and then opens the connection.
 * Events are offered to collectors through a shared flow.
 */
package com.belvovia.belvovia.data.socket

import android.util.Log
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectedEvent
import io.github.centrifugal.centrifuge.DisconnectedEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.Options
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object SocketConnectionHandler {
    /**
     * This is read once at object initialization, and the system property, when set, overrides the
     * built-in default.
     */
    private val SOCKET_URL = System.getProperty("belvovia.socketUrl", "ws://dev1.socket.example:1001/connection/websocket")

    /**
     * With five extra buffer slots and DROP_OLDEST, emitting never suspends, and a sixth unread
     * event discards the oldest.
     */
    private val _eventsFlow = MutableSharedFlow<SocketEvent>(
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventsFlow = _eventsFlow

    private val listener = object: EventListener() {
        override fun onConnected(client: Client, event: ConnectedEvent) {
            Log.d("SocketConnectionHandler", "centrifugo connected $event")
        }

        override fun onDisconnected(client: Client, event: DisconnectedEvent) {
            Log.d("SocketConnectionHandler", "centrifugo disconnected $event")
        }
    }

    private val client = Client(SOCKET_URL, Options(), listener)

    fun connect(token: String, channelToken: String, channel: String) {
        Log.d("SocketConnectionHandler", "connect $channel")
        // Queue the token update first, then the connect task, on the client's executor
        client.setToken(token)
        client.connect()
    }
}
