package cn.garrenix.jtbang.viewmodel;

/**
 * The category_info object of a question detail. Nothing reads its fields, so none are kept.
 */
public class QuestionDetailCatagoryInfo
{
}
