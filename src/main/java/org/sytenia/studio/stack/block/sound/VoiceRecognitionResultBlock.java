package org.sytenia.studio.stack.block.sound;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicStringDataBlock;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.VoiceRecognizer;

import school.hamster.android.stack.R;

/**
 * 음성 인식 결과 블록의 기본 구현을 제공한다.
 * 이 클래스의 인스턴스는 블록 스택의 실행 시 Voice Recognizer 객체를 조회하여 기동하고,
 * 이를 통해서 음성 인식 결과를 조회하여 자신의 데이터로 사용한다.
 */
public final class VoiceRecognitionResultBlock extends BasicStringDataBlock {
    /**
     * 생성자에서 블록을 초기화할 때 UI 에 표시될 텍스트 출력을 위한 리소스 ID 배열이다.
     */
    private static final int[] resIds = {
            R.string.block_voice_recognition_result,
    };

    /**
     * Set in onEnter and cleared in onExit, so it is null outside that span and getRawText then
     * returns an empty string.
     */
    private VoiceRecognizer recognizer;

    /**
     * 소프트웨어 블록 객체의 기본 생성자이다.
     *
     * @param context 객체를 생성하는 컨텍스트
     */
    public VoiceRecognitionResultBlock(Context context) {
        super(context, 5, resIds);
    }

    /**
     * 다른 소프트웨어 블록 객체의 속성을 복사하여 새로운 객체를 생성한다.
     * 이 생성자는 복사본 생성을 지원하는 {@link #copy()} 메소드에서 호출된다.
     *
     * @param source 복사할 객체
     */
    private VoiceRecognitionResultBlock(VoiceRecognitionResultBlock source) {
        super(source);
    }

    /**
     * 생성자를 사용하여 블록 객체를 복사하여 생성한다.
     */
    @Override
    public VoiceRecognitionResultBlock copy() {
        return new VoiceRecognitionResultBlock(this);
    }

    @Override
    public DataBlock duplicate() {
        return copy();
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        return gen.getTemplate(306);
    }

    /**
     * 마지막에 수신된 음성 인식 결과를 Recognizer 객체의 인터페이스를 통해 조회한다.
     *
     * @return 음성 인식 결과 문자열, 결과가 없으면 빈 문자열
     */
    @Override
    protected String getRawText() {
        // Read once into a local so the null check and the later calls use the same reference.
        VoiceRecognizer recognizer = this.recognizer;
        String text = (recognizer != null && recognizer.hasResult()) ?
                recognizer.getLastResult() : "";
        return text;
    }

    /**
     * Voice Recognizer 객체를 조회하고 음성 인식을 시작한다.
     */
    @Override
    public void onEnter(StackController scon) {
        super.onEnter(scon);

        // The controller may give no recognizer; the field then stays null and the block's text
        // stays empty.
        VoiceRecognizer recognizer = scon.getController().getVoiceRecognizer();
        this.recognizer = recognizer;
        if (recognizer != null) {
            recognizer.start();
        }
    }

    /**
     * 음성 인식을 중지하고 Voice Recognizer 에 대한 참조를 해제한다.
     */
    @Override
    public void onExit(StackController scon) {
        super.onExit(scon);

        VoiceRecognizer recognizer = this.recognizer;
        if (recognizer != null) {
            recognizer.stop();
        }
        // Cleared after stop so a later getRawText returns an empty string instead of an old
        // result.
        this.recognizer = null;
    }
}
