package org.sytenia.studio.stack.block;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 값을 보유-사용할 수 있는 블록이 구현하는 인터페이스 (DataBlock의 상위 인터페이스)
 */

public interface DataHandler {

	/**
	 * 문자열로 반환한다.
	 */
	
	String getText();
	
	/**
	 * Same signatures as in Block, so a DataBlock implements each once for both.
	 */
	void readXml(Context context, XmlPullParser xpp, StackProject prj, BlockContainer my_data);
	void writeXml(XmlSerializer xml, BlockContainer my_data);
	
	String formatText(SyntaxGenerator gen);

}
