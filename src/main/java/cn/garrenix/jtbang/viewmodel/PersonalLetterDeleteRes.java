package cn.garrenix.jtbang.viewmodel;

/**
 * The result of deleting a private-letter dialog; success holds "true" or "false".
 */
public class PersonalLetterDeleteRes {
	
	private String success;

	public String getSuccess() {
		return success;
	}

}
