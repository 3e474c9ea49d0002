package com.quabeno.app.domain.model

/** The signed-in account, kept by TokenManager between starts. */
data class User(
    val id: String,
    val email: String,
    val name: String,
    val isEmailVerified: Boolean,
    val createdAt: Long,
    val referralCode: String?
)
