package alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.databinding.RadioListBinding

import b1.q_2
import b1.r_2

import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.ui.MainActivity

import util.launchAsync

import u2.ObserveFavoriteRadiosJob
import u2.ObserveRadiosJob
import u2.RadioState

class RadioListFragment : androidx.fragment.app.k_2() {
    lateinit var binding: RadioListBinding
    lateinit var viewModel: RadioState

    companion object {
        private val TAG = RadioListFragment::class.java.toString()
        val NO_FRAGMENT: RadioListFragment? = null
    }

    override fun U(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewDataBinding: ViewDataBinding = u0.c_2.c(inflater, R.layout.fragment_radios_list, container, false)
        binding = viewDataBinding as RadioListBinding
        return binding.u
    }

    override fun Q(savedInstanceState: Bundle?) {
        U = true
        // This fragment has an options menu
        if (!S) {
            S = true
            val host = J
            // host.j() is called only when a host exists, B is set and P is not.
            if (host != null && B && !P) {
                host.j()
            }
        }
        // With no activity nothing is set up, and viewModel stays uninitialised, so reading it
        // would throw.
        o()?.let {
            // View model kept in the activity's store under the default key
            val factory = q_2.d_2()
            val store: r_2 = it.u()
            val canonicalName = RadioState::class.java.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // Same key format as the default ViewModelProvider key, so a RadioState already stored
            // for this activity under it is reused.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
            var radioListViewModel: b1.p_2? = store.a[key]
            if (RadioState::class.java.isInstance(radioListViewModel)) {
                if ((factory as Any) is q_2.e_2) {
                    (factory as q_2.e_2).b(radioListViewModel)
                }
            } else {
                radioListViewModel = if ((factory as Any) is q_2.c_2) {
                    (factory as q_2.c_2).c(key, RadioState::class.java)
                } else {
                    factory.a(RadioState::class.java)
                }
                // Any value previously stored under the key is replaced and has c() called on it.
                store.a.put(key, radioListViewModel)?.c()
            }
            viewModel = radioListViewModel as RadioState
            // With no arguments or no such flag, the full list is shown.
            val favoritesOnly = w?.getBoolean("com.obsanex.onairradio.ui.fragments.ARG_FAVORITES_ONLY", false) ?: false

            binding.radioList.setLayoutManager(LinearLayoutManager(s()).also {
                it.l1(RecyclerView.VERTICAL)
            })

            binding.radioList.adapter = object : RadioListAdapter() {
                override fun onRadioSelected(radio: Radio) {
                    (this@RadioListFragment.o() as MainActivity).playRadio(radio)
                }
            }.also {
                it.g(true)
            }

            if (favoritesOnly) {
                // The kind passed to ListUpdater does not change how it handles the list.
                launchAsync(ObserveFavoriteRadiosJob(viewModel, it, ListUpdater(this, 0)))
            }
            else {
                launchAsync(ObserveRadiosJob(viewModel, it, ListUpdater(this, 1)))
            }
        }
    }
}
