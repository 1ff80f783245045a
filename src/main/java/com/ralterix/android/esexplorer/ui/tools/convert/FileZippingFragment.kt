/*
 * Shows the progress of a zip or unzip job whose state lives in a view model shared with the host
 * activity. Once the view exists, it wires the back button and the initial tip text, then collects
 * three flows while the view is started. A Converting state makes this fragment start the work by
 * calling convert with that state's output. The progress and tip flows then update the two text
 * views.
 */
package com.ralterix.android.esexplorer.ui.tools.convert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.esexplorer.databinding.FragmentFileZipingBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FileZippingFragment:Fragment() {

    lateinit var binding: FragmentFileZipingBinding
    /**
     * Scoped to the activity, so convertType and the convert state set before this fragment opens
     * are visible here.
     */
    private val viewModel by activityViewModel<FileConvertViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFileZipingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        collectFlow()
    }

    private fun initView(){
        // Closing the activity leaves the whole conversion screen, not just this fragment.
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick {
            requireActivity().finish()
        }
        QMUIStatusBarHelper.setStatusBarDarkMode(requireActivity())
        // 2: zipping, 3: unzipping
        when(viewModel.convertType){
            2 -> binding.textScanTips.text = "文件压缩中..."
            3 -> binding.textScanTips.text = "文件解压中..."
        }
    }

    private fun collectFlow(){
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view stops and relaunched when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch{
                    viewModel.convertStateFlow.collectLatest {
                        when(it){
                            is FileConvertViewModel.ConvertState.Converting ->{
                                // Only Converting triggers work; every other state is ignored
                                // here.
                                viewModel.convert(requireContext(),it.output)
                            }
                            else -> {}
                        }
                    }
                }
                launch{
                    viewModel.zipProgressStateFlow.collectLatest {
                        // Each emitted value gets a percent sign appended, so 45 shows as "45%".
                        binding.textProgress.text="$it%"
                    }
                }
                launch{
                    viewModel.zipTipsStateFlow.collectLatest {
                        // Later tips replace the text chosen by convertType in initView.
                        binding.textScanTips.text=it
                    }
                }

            }
        }
    }

}
