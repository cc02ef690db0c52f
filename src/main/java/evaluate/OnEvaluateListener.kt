/*
 * Callback interface through which an evaluation form reports a single submission.
 */
package evaluate

/** 评价提交：answerId 为已有评价记录的 id，feedbackMsgId 为填写的意见 */
interface OnEvaluateListener {
    fun onSubmit(answerId: String?, thumbsUp: Boolean, satisType: String, feedbackMsgId: String?)
}
