package com.quabeno.app.domain.model

/**
 * A clone's anonymity options; the apps list reads only the disguise icon types.
 */
class AnonymousOptions {
    enum class DisguiseIconType { CALCULATOR, CLOCK, CALENDAR, WEATHER, NOTES, MUSIC, FILES, SETTINGS }
}
