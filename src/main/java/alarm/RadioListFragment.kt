/*
 * Shows radios in a vertical RecyclerView and keeps it filled from RadioViewModel. onCreateView
 * inflates the data-bound layout first. onActivityCreated then gets the view model, installs the
 * adapter and launches a background job that observes either all radios or favorites only. Each
 * new list goes to a ListUpdater, which writes it into the adapter. The adapter must be set before
 * the job starts, because ListUpdater casts whatever adapter the list holds.
 */
package alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.databinding.RadioListBinding

import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.ui.MainActivity

import app.alarm.AlarmScheduler

import viewmodel.ObserveFavoriteRadiosJob
import viewmodel.ObserveRadiosJob
import viewmodel.RadioViewModel

class RadioListFragment : Fragment() {
    lateinit var binding: RadioListBinding
    lateinit var viewModel: RadioViewModel

    companion object {
        private val TAG = RadioListFragment::class.java.toString()
        val NO_FRAGMENT: RadioListFragment? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewDataBinding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_radios_list, container, false)
        // The cast throws if the layout's generated binding is of any other class.
        binding = viewDataBinding as RadioListBinding
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This fragment has an options menu
        setHasOptionsMenu(true)
        activity?.let {
            // View model kept in the activity's store under the default key
            // ViewModelProvider uses the default key, so a RadioViewModel already stored
            // for this activity under it is reused. Any value previously stored under the key is
            // replaced and cleared.
            viewModel = ViewModelProvider(it).get(RadioViewModel::class.java)
            // Missing arguments or a missing key both mean all radios are listed.
            val favoritesOnly = arguments?.getBoolean("com.obsanex.onairradio.ui.fragments.ARG_FAVORITES_ONLY", false) ?: false

            binding.radioList.setLayoutManager(LinearLayoutManager(context).also {
                it.setOrientation(RecyclerView.VERTICAL)
            })

            binding.radioList.adapter = object : RadioListAdapter() {
                override fun onRadioSelected(radio: Radio) {
                    (this@RadioListFragment.activity as MainActivity).playRadio(radio)
                }
            }.also {
                // Stable ids come from getItemId(), which hashes each radio's stream URL.
                it.setHasStableIds(true)
            }

            if (favoritesOnly) {
                // The kind passed to ListUpdater is 0 here and 1 below, but ListUpdater updates
                // the adapter the same way for both.
                AlarmScheduler.launchAsync { ObserveFavoriteRadiosJob(viewModel, it, ListUpdater(this@RadioListFragment, 0)).execute() }
            }
            else {
                AlarmScheduler.launchAsync { ObserveRadiosJob(viewModel, it, ListUpdater(this@RadioListFragment, 1)).execute() }
            }
        }
    }
}
