package com.quabeno.app.payment.ui

import androidx.lifecycle.viewModelScope
import app.payment.ui.PaymentViewModel
import app.payment.ui.loadPlans
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The plans screen's retry: loads the plans again in the view model's scope. */
class RetryLoadJob(private val viewModel: PaymentViewModel) {
    fun start(): Job = viewModel.viewModelScope.launch { viewModel.loadPlans() }
}
