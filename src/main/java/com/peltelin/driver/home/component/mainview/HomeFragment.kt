/*
 * Inflates the home layout, binds the control panel, gives the service label view to a new
 * presenter and initialises it. It then listens on the local broadcast bus for the grab-success
 * action through a receiver that holds this fragment. onDestroy undoes these steps, unregistering
 * the receiver and then destroying the presenter.
 */
package com.peltelin.driver.home.component.mainview

import android.app.Fragment
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peltelin.driver.R
import com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.presenter.ServiceLabelPresenter
import com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view.ServiceLabelView2

/**
 * The home page: the control panel and the service labels.
 */
class HomeFragment : Fragment() {
    /**
     * Public and set only in onCreateView; reading it earlier throws, since it is lateinit.
     */
    lateinit var controlPanel: ControlPanel
    private lateinit var presenter: ServiceLabelPresenter
    private val receiver = HomeFragmentReceiver(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        // The !! fails at once if the layout lacks the panel, not at its first use.
        controlPanel = root.findViewById<ControlPanel>(R.id.control_panel)!!
        presenter = ServiceLabelPresenter(activity)
        presenter.setView(root.findViewById<ServiceLabelView2>(R.id.service_label_view))
        presenter.init()
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(receiver, IntentFilter(HomeFragmentReceiver.ACTION_STRIVE_SUCCESS))
        return root
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
        presenter.destroy()
        super.onDestroy()
    }
}
