package com.quabeno.app.domain.model

/** Stored in clone_records.status by its constant name. */
enum class CloneStatus {
    PENDING,
    PENDING_INSTALL,
    INSTALLED,
    FAILED,
    UNINSTALLED
}
