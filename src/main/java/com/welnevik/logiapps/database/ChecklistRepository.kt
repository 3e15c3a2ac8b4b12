/*
 * Wraps the checklist DAO to save, read and delete pending checklists, and streams only those due
 * a prompt at a given time.
 */
package com.welnevik.logiapps.database

import android.content.Context

import com.welnevik.logiapps.application.PendingChecklist

import java.time.Duration
import java.time.Instant

import kotlinx.coroutines.flow.transform

class ChecklistRepository(ctx: Context) : LogiAppsRepository(ctx) {

	suspend fun savePendingChecklist(checklist: PendingChecklist) {
		db.checklistDao().save(checklist)
	}

	/**
	 * Each list the DAO emits is re-filtered against this one fixed promptTime, so a later time
	 * needs a new call.
	 */
	fun queryPendingChecklists(promptTime: Instant) =
		db.checklistDao().queryAll().transform {
			emit(it.filter { checklist ->
				val lastPrompt = checklist.lastPrompt ?: Instant.MIN
				val promptInterval = checklist.promptInterval ?: Duration.ofMinutes(1)
				// A checklist is due once the earlier of next prompt and mandatory deadline is
				// strictly before promptTime. For example, last prompt 10:00 with a 15-minute
				// interval and no deadline gives 10:15, which is due at 10:20 but not at 10:15. A
				// checklist never prompted is due at once.
				minOf(lastPrompt + promptInterval, checklist.mandatoryAfter ?: Instant.MAX).isBefore(promptTime)
			})
		}

	fun queryPendingChecklist(id: Int) =
		db.checklistDao().query(id)

	suspend fun deletePendingChecklist(id: Int) {
		db.checklistDao().delete(id)
	}

	suspend fun clean() {
		db.checklistDao().deleteAll()
	}
}
