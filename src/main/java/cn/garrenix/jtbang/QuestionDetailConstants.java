/*
 * Empty final class that declares no constants or other members.
 */
package cn.garrenix.jtbang;

public final class QuestionDetailConstants {
}
