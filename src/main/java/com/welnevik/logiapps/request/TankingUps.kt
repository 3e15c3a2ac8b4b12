package com.welnevik.logiapps.request

import com.google.gson.annotations.Expose
import com.welnevik.logiapps.application.TankingUp

/**
 * Can be serialized with GSON using implicit field @Expose(serialize=true)!
 */
data class TankingUps (
    @Expose
    var equipmentId: Int,
    @Expose
    var tankingUps: List<TankingUp>
)
