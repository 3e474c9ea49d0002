package com.quabeno.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's screens: inflates the binding that createBinding returns, runs the setup hooks
 * once the view exists, and drops the binding with the view.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    val binding: VB get() = _binding!!

    fun requireBinding(): VB = binding

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun setupViews() {}

    open fun setupListeners() {}

    open fun observeData() {}

    open fun observeViewModel() {}

    open fun observeState() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        observeData()
        observeViewModel()
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
