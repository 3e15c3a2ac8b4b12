/*
 * Maps groups of flat CounterState protobuf fields to and from app objects. Each getter builds a
 * shift, work class, country, project number or forcing settings from the stored fields. Each
 * Builder setter copies them back and returns the builder through apply, so calls can be chained.
 * Each getter and setter pair must stay in step, since a field written by one side but not read by
 * the other is silently lost.
 */
@file:JvmName("CounterStateSerializerKt")

package com.welnevik.logiapps.database

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.ProjectNumber
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.application.WorkClass

fun CounterState.getShift() =
	TimedShift(
		id = shiftId,
		title = shiftTitle,
		startTime = shiftStartTime,
		endTime = shiftEndTime,
		truck = truck,
	)

fun CounterState.Builder.setShift(shift: TimedShift) =
	apply {
		shiftId = shift.shiftId
		shiftTitle = shift.title
		shiftStartTime = shift.startTime
		shiftEndTime = shift.endTime
		truck = shift.truck
	}

fun CounterState.getWorkClass() =
	WorkClass(
		workClassId = workClassId,
		name = workClassName,
	)

fun CounterState.Builder.setWorkClass(workClass: WorkClass) =
	apply {
		workClassId = workClass.workClassId
		workClassName = workClass.name
	}

fun CounterState.getCountry() =
	AllowanceCountry(
		allowanceCountryId = countryId,
		name = countryName,
	)

fun CounterState.Builder.setCountry(country: AllowanceCountry) =
	apply {
		countryId = country.allowanceCountryId
		countryName = country.name
	}

fun CounterState.getProjectNumber() =
	ProjectNumber(
		projectNumberId = projectNumberId,
		name = projectNumberName,
	)

fun CounterState.Builder.setProjectNumber(project: ProjectNumber) =
	apply {
		projectNumberId = project.projectNumberId
		projectNumberName = project.name
	}

/**
 * Zero stands for unset: any value not above 0 reads back as null, and setForcingSettings writes
 * null as 0. A stored 0 or negative value therefore round-trips as null.
 */
fun CounterState.getForcingSettings() =
	ForcingSettings(
		forceWorkTypeId.takeIf { it > 0 },
		forceChangeAt.takeIf { it > 0 },
		forceChangeTimestamp.takeIf { it > 0 },
	)

fun CounterState.Builder.setForcingSettings(settings: ForcingSettings) =
	apply {
		forceWorkTypeId = settings.workTypeId ?: 0
		forceChangeAt = settings.changeAt ?: 0
		forceChangeTimestamp = settings.timestamp ?: 0
	}
