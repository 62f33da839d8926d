/* Stand-in for the shadowsocks VPN core's service states (a device tunnel, not rebuilt here). */
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
