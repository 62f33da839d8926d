/*
 * Stand-in for the shadowsocks VPN core (a device tunnel, not rebuilt here): it walks the service
 * states on the main looper and tells a listener of each change. It carries no traffic, so the
 * rates it reports are 0.
 */
package com.github.shadowsocks

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.work.Configuration
import com.github.shadowsocks.bg.BaseService
import kotlin.reflect.KClass

object Core {
    const val CONNECT_MS = 1000L
    const val STOP_MS = 500L

    var curState = BaseService.State.Idle
        private set
    var listener: ((BaseService.State) -> Unit)? = null
    val txRate = 0L
    val rxRate = 0L
    private var handler = Handler(Looper.getMainLooper())

    val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /** A new process: no tunnel yet. */
    fun init(app: Application, configureClass: KClass<out Any>) {
        handler = Handler(Looper.getMainLooper())
        listener = null
        curState = BaseService.State.Idle
    }

    fun updateNotificationChannels() {}

    /** Connecting, then Connected; a server with no host ends Stopped. */
    fun startService(host: String?, port: Int, password: String?, method: String?) {
        change(BaseService.State.Connecting)
        handler.postDelayed({
            change(if (host.isNullOrEmpty()) BaseService.State.Stopped else BaseService.State.Connected)
        }, CONNECT_MS)
    }

    fun stopService() {
        change(BaseService.State.Stopping)
        handler.postDelayed({ change(BaseService.State.Stopped) }, STOP_MS)
    }

    private fun change(state: BaseService.State) {
        curState = state
        listener?.invoke(state)
    }
}
