/*
 * Lists conversion records in a divider-separated vertical list and opens a record's detail screen
 * when its row is clicked. The list comes from a shared record view model whose flow is collected
 * while the screen is started, refreshing the adapter and the empty-state view together.
 */
package com.ralterix.android.esexplorer.ui.record.pdf2img

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityRecordPdfToImageBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.show
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.record.ConvertRecordViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import splitties.resources.drawable

class PdfToImageRecordActivity : BaseActivity() {
    /**
     * Koin creates the view model lazily on first access, passing 0 as its construction parameter.
     */
    private val viewModel: ConvertRecordViewModel by viewModel { parametersOf(0) }
    
    private lateinit var binding: ActivityRecordPdfToImageBinding
    private lateinit var adapter: PdfToImageRecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordPdfToImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView runs first because it assigns the lateinit adapter that the collector later
        // uses.
        initView()
        collectFlow()
    }

    private fun initView() {
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            finish()
        }
        binding.topBarLayout.setTitle(R.string.text_convert_record)

        // A row click hands over only the record's id, so the detail screen gets just that id.
        adapter = PdfToImageRecordAdapter {
            PdfToImageRecordDetailActivity.launch(this, it.record.id)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // If the divider drawable does not resolve, the decoration keeps its default divider.
        drawable(R.drawable.divider_1dp)?.let {
            decoration.setDrawable(it)
        }
        binding.recyclerView.addItemDecoration(decoration)
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            // Collection starts when the screen reaches STARTED, is cancelled when it stops, and
            // restarts on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops work on an older list once a newer one arrives.
                    viewModel.recordStateFlow.collectLatest {
                        adapter.submitList(it)
                        // The empty-state view is toggled by whether the submitted list is empty.
                        binding.layoutEmpty.root.show(it.isEmpty())
                    }
                }
            }
        }
    }

}
