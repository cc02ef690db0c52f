/*
 * Evaluation dialog. showEvaluation stores the types and any earlier record, shows the dialog,
 * rebuilds one radio button per type and resets all choices. The submit button reads the checked
 * type, the thumbs choice and the comment. It passes them with the record id to OnEvaluateListener
 * and then closes the dialog.
 */
package com.talmefen.app.chat.dialog

import android.app.Activity
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog
import com.talmefen.app.chat.bean.EvaluateBean
import com.talmefen.app.chat.bean.EvaluateHistoryBean
import evaluate.OnEvaluateListener

/** 服务评价：满意或不满意、评价类型（默认第一项）、意见；已评价过时提交的是对该记录的修改 */
class EvaluateDialog(activity: Activity) : BaseDialog(activity) {
    private var listener: OnEvaluateListener? = null
    private var types: List<EvaluateBean> = emptyList()
    private var history: EvaluateHistoryBean? = null

    override fun getLayoutId() = R.layout.dialog_evaluate

    override fun getDialogType() = 2

    fun setOnEvaluateListener(listener: OnEvaluateListener) {
        this.listener = listener
    }

    fun showEvaluation(evaluationData: List<EvaluateBean>?, evaluationConfig: EvaluateHistoryBean?) {
        types = evaluationData ?: emptyList()
        history = evaluationConfig
        // Called before the lookups below, which read views from the dialog's content.
        show()
        val group = findViewById<RadioGroup>(R.id.evaluate_types)
        group.removeAllViews()
        types.forEachIndexed { index, type ->
            group.addView(RadioButton(context).apply {
                // Ids start at 1, so the id minus one is the index into types. For example, the
                // third button has id 3 and maps to types[2].
                id = index + 1
                text = type.satisName
            })
        }
        // Preselects the first type. With no types, -1 clears the selection.
        group.check(if (types.isEmpty()) -1 else 1)
        findViewById<RadioGroup>(R.id.evaluate_thumbs).check(R.id.evaluate_thumbs_up)
        findViewById<EditText>(R.id.evaluate_comment).setText("")
    }

    override fun initView() {
        findViewById<android.view.View>(R.id.evaluate_submit).setOnClickListener {
            // With nothing checked, the id is -1 and the index is -2. getOrNull then gives null,
            // which is sent as an empty satisType.
            val type = types.getOrNull(findViewById<RadioGroup>(R.id.evaluate_types).checkedRadioButtonId - 1)
            // The comment is trimmed, and a blank comment is sent as null.
            val comment = findViewById<EditText>(R.id.evaluate_comment).text.toString().trim()
            // The record id is null for a first evaluation.
            listener?.onSubmit(
                history?.id,
                findViewById<RadioGroup>(R.id.evaluate_thumbs).checkedRadioButtonId == R.id.evaluate_thumbs_up,
                type?.satisType ?: "",
                comment.ifEmpty { null }
            )
            dismiss()
        }
        findViewById<android.view.View>(R.id.evaluate_close).setOnClickListener { dismiss() }
    }
}
