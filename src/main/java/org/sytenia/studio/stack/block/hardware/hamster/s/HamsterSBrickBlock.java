/*
 * Base for statement blocks, which ties them to the shared resource provider and exposes their
 * hardware as BaseHardware. It also reads each parameter child of a saved project. loadDataChild
 * checks the XML Schema instance type attribute on the current element. Without that attribute,
 * the element is read into the existing parameter at that position. With it, the named class is
 * instantiated, set as that position's input and then asked to read its own XML.
 */
package org.sytenia.studio.stack.block.hardware.hamster.s;

import android.content.Context;
import android.util.Log;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.block.hardware.HardwareBrickBlock;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.value.Value;
import org.xmlpull.v1.XmlPullParser;

public abstract class HamsterSBrickBlock extends HardwareBrickBlock {
	protected HamsterSBrickBlock(Context context, int category, int[] labels) {
		super(context, category, labels, HamsterSResourceProvider.getInstance());
	}

	protected HamsterSBrickBlock(HamsterSBrickBlock src) {
		super(src);
	}

	protected BaseHardware getSensor() {
		return (BaseHardware)super.findHardware();
	}

	@Override
	protected HardwareItem findHardware() {
		return getSensor();
	}

	@Override
	protected int loadDataChild(Context context, XmlPullParser parser, StackProject project, BlockContainer parent, int pos) {
		String type = parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type");

		// Any failure, such as an unknown class, a missing Context constructor or a read error, is
		// logged and skipped. The other parameters still load.
		try {
			if ( type == null ) {
				// When there is no parameter at pos, the element is ignored.
				Value param = getParamInfo(pos);
				if ( param != null )
					parseChild(context, parser, project, parent, param);
			} else {
				// Type names in the file use ':' where the Java class name has '.'.
				Class<?> dataClass = Class.forName(type.replace(':', '.'));

				// only data block classes may be created from a project file
				if ( DataBlock.class.isAssignableFrom(dataClass) ) {
					// The class needs a public constructor that takes only a Context. The block is
					// attached with setInput before readXml fills in its contents.
					DataBlock dataBlock = (DataBlock)dataClass.getConstructor(Context.class).newInstance(context);
					setInput(pos, dataBlock);
					dataBlock.readXml(context, parser, project, parent);
				}
			}
		} catch (Exception e) {
			Log.w("HamsterSBrickBlock", "Failed to load parameter " + pos + " of type " + type, e);
		}

		// The position advances by one even after a failure, so it stays aligned with the later
		// children.
		return ( pos + 1 );
	}

	/**
	 * Subclasses can override this hook to change how a plain parameter is read. By default the
	 * handler reads itself.
	 */
	protected void parseChild(Context context, XmlPullParser parser, StackProject project, BlockContainer parent, DataHandler handler) {
		handler.readXml(context, parser, project, parent);
	}
}
