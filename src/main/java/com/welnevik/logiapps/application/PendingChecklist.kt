/*
 * Extends ChecklistBase with a mutable last-prompt time, an optional prompt interval and
 * mandatory-after instant, and optional JSON.
 */
package com.welnevik.logiapps.application

import java.time.Duration
import java.time.Instant

class PendingChecklist (checklistId: Int, name: String,
                        var lastPrompt: Instant?,
                        val promptInterval: Duration?,
                        val mandatoryAfter: Instant?,
                        var json: String? = null) :
    ChecklistBase(checklistId, name) {
}
