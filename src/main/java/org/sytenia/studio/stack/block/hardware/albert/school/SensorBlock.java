/*
 * Defines a data block that reports one robot reading chosen from a sensor-name list. readInt
 * switches on the chosen offset to one of fourteen hardware reads and returns 0 when no hardware
 * is attached. formatInt turns the reading into text and caches it, keyed on the last value and
 * type, so an unchanged reading reuses the same String. Choosing a different sensor clears a
 * DataBlockView's monitoring, and formatText maps some offsets to formatHardware calls while the
 * rest yield an empty string.
 */
package org.sytenia.studio.stack.block.hardware.albert.school;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.AlbertSchoolHardware;
import org.sytenia.studio.stack.value.ArrayChoiceValue;
import org.sytenia.studio.stack.view.DataBlockView;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

/** <p>센서및 상태정보</p> */
public final class SensorBlock extends AlbertSchoolIntNumberDataBlock {
	private static final int[] stringIds = {
		R.string.block_robot_sensor,
	};
	
	/**
	 * Text cache for formatInt; it is null until the first call, so the first call always builds
	 * the text.
	 */
	private String cachedText;
	/**
	 * Offset and reading that produced cachedText; both start at 0, so the null check on
	 * cachedText is what lets a first reading of 0 at offset 0 still build its text.
	 */
	private int lastType;
	private int lastValue;
	
	public SensorBlock(Context context) {
		this(context, 0);
	}

	public SensorBlock(Context context, int id) {
		super(context, 7, stringIds);
		ArrayChoiceValue array = new ArrayChoiceValue(BlockDefaults.getSensorNames(context), id);
		addParam(array);
	}

	/**
	 * The cache fields are not copied, so a copy starts with a null cachedText and builds its text
	 * on its first format call.
	 */
	private SensorBlock(SensorBlock block) {
		super(block);
	}

	
	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	public Block copy() {
		return createCopy();
	}

	@Override
	protected int readInt() {
		// Stays 0 when hardware is missing or when the offset matches none of the cases below.
		int value = 0;
		AlbertSchoolHardware albertHardware = getAlbertHardware();
		if (albertHardware != null) {
			int type = getOffset(1);
			switch (type) {
				case 0:
					value = albertHardware.getPort14();
					break;
				case 1:
					value = albertHardware.getPort15();
					break;
				case 2:
					value = albertHardware.getPort16();
					break;
				case 3:
					value = albertHardware.getPort16Second();
					break;
				case 4:
					value = albertHardware.getPort16Third();
					break;
				case 5:
					// Offsets 5 and 6 read through getIntProperty with a property id instead of a
					// dedicated getter.
					value = albertHardware.getIntProperty(0x500016);
					break;
				case 6:
					value = albertHardware.getIntProperty(0x500017);
					break;
				case 7:
					value = albertHardware.getPort17();
					break;
				case 8:
					value = albertHardware.getPort17Second();
					break;
				case 9:
					value = albertHardware.getPort18();
					break;
				case 10:
					value = albertHardware.getPort19();
					break;
				case 11:
					value = albertHardware.getPort20();
					break;
				case 12:
					value = albertHardware.getPort21();
					break;
				case 13:
					value = albertHardware.getPort13();
					break;
			}
		}
		return value;
	}
	
	public SensorBlock createCopy() {
		return new SensorBlock(this);
	}

	@Override
	protected String formatInt(int value) {
		int type = getOffset(1);
		// Example: a reading of 512 at type 2 builds "512" once; later calls with 512 and type 2
		// return the cached string until either value changes.
		if (value != lastValue || type != lastType || cachedText == null) {
			lastType = type;
			lastValue = value;
			cachedText = String.valueOf (value);
		}
		return cachedText;
	}
	
	@Override
	public DataBlock duplicate() {
		return createCopy();
	}

	@Override
	public void setViewAt(BlockView blockView, int idx) {
	
		super.setViewAt(blockView, idx);

		switch (idx) {
			case 1:
				// When parameter 1 changes, monitoring is cleared only for a DataBlockView; other
				// view types are left alone.
				if (blockView instanceof DataBlockView) {
					((DataBlockView)blockView).clearMonitoring();
				}
				break;
		}
	}
	
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		// Offsets 5 through 9 have no case and fall through to the empty string, as does offset
		// 12.
		switch (getOffset(1)) {
			case 0:
				return generator.formatHardware(33816577, this);
			case 1:
				return generator.formatHardware(33816578, this);
			case 2:
				return generator.formatHardware(33816581, this);
			case 3:
				return generator.formatHardware(33816582, this);
			case 4:
				return generator.formatHardware(33816583, this);
			case 10:
				return generator.formatHardware(33816584, this);
			case 11:
				return generator.formatHardware(33816585, this);
			case 12:
				return "";
			case 13:
				return generator.formatHardware(33816586, this);
		}
		return "";
	}
}
