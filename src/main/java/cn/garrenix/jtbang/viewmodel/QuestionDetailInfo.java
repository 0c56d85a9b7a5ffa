package cn.garrenix.jtbang.viewmodel;

/**
 * Groups the question, its topics and its answers. Arrays are kept and returned as given, not
 * copied, so caller changes show here.
 */
public class QuestionDetailInfo
{
	// 提问内容
	private QuestionDetailQuestionInfo question;
	
	// 话题信息
	private QuestionDetailTopicsInfo[] topics;

	// 回复数组
	private QuestionDetailAnswerInfo[] answers;


	/**
	 * @return the answers
	 */
	public QuestionDetailAnswerInfo[] getAnswers()
	{
		// Null if the response has no answers.
		return answers;
	}


	/**
	 * @return the question
	 */
	public QuestionDetailQuestionInfo getQuestion()
	{
		return question;
	}


	/**
	 * 获取话题内容
	 * 
	 * @return the topics
	 */
	public QuestionDetailTopicsInfo[] getTopics()
	{
		return topics;
	}


	/**
	 * @param answers
	 *            the answers to set
	 */
	public void setAnswers(QuestionDetailAnswerInfo[] answers)
	{
		this.answers = answers;
	}


	/**
	 * @param question
	 *            the question to set
	 */
	public void setQuestion(QuestionDetailQuestionInfo question)
	{
		this.question = question;
	}


	/**
	 * 设置话题内容
	 * 
	 * @param topics
	 *            the topics to set
	 */
	public void setTopics(QuestionDetailTopicsInfo[] topics)
	{
		this.topics = topics;
	}
}
