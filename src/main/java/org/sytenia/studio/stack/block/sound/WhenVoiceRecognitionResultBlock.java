package org.sytenia.studio.stack.block.sound;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.WhenBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.VoiceRecognizer;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

/**
 * 음성 인식 결과 발생 이벤트를 감지하는 명령 블록을 정의한다.
 * 이 클래스의 인스턴스는 블록 스택의 실행 시 Voice Recognizer 객체를 조회하여 기동하고,
 * 음성 인식 결과에 지정된 내용이 포함되었는지를 검사한다.
 */
public final class WhenVoiceRecognitionResultBlock
        extends BasicBrickBlock implements WhenBlock {

    /**
     * 생성자에서 블록을 초기화할 때 UI 에 표시될 텍스트 출력을 위한 리소스 ID 배열이다.
     */
    private static final int[] resIds = {
            R.string.block_when_voice_recognition_result,
    };

    /**
     * Set in onEnter and cleared in onExit, so canLeave returns false outside that span.
     */
    private VoiceRecognizer recognizer;

    /**
     * 블록 객체의 기본 생성자로, 객체가 처음 생성될 때 불리는 생성자이다.
     * 이 생성자는 {@link #WhenVoiceRecognitionResultBlock(Context context, String text)} 생성자를
     * 호출하여 텍스트 항목의 기본 설정을 포함하여 블록 객체를 생성한다.
     *
     * @param context 객체를 생성하는 컨텍스트
     */
    public WhenVoiceRecognitionResultBlock(Context context) {
        // Uses the shared default text, so a new block starts with the same phrase as other text
        // parameters.
        this(context, BlockDefaults.getDefaultText(context));
    }

    /**
     * 블록 객체의 기본 생성자로, 객체가 처음 생성될 때 불리는 생성자이다.
     * 이 객체에는 음성 인식 결과와 비교할 문자열을 지정하기 위한 단일 텍스트 매개변수가 필요하다.
     *
     * @param context 객체를 생성하는 컨텍스트
     * @param text    초기 문자열
     */
    public WhenVoiceRecognitionResultBlock(Context context, String text) {
        super(context, 5, resIds);

        // This must stay the first parameter: canLeave reads it as index 0 through
        // getParamText(0).
        addParam(new TextVariable(R.string.title_text, text));
    }

    /**
     * 다른 블록 객체의 속성을 복사하여 새로운 블록 객체를 생성한다.
     * 이 생성자는 복사본 생성을 지원하는 {@link #copy()} 메소드에서 호출된다.
     *
     * @param source 원본 객체
     */
    private WhenVoiceRecognitionResultBlock(WhenVoiceRecognitionResultBlock source) {
        super(source);
    }

    /**
     * 블록 객체 복사본 생성을 위한 메소드이다. 주어진 인스턴스의 속성을 이용하여
     * 새로운 인스턴스를 복제하고 반환한다.
     */
    @Override
    public WhenVoiceRecognitionResultBlock copy() {
        return new WhenVoiceRecognitionResultBlock(this);
    }

    @Override
    public String formatText(SyntaxGenerator gen) {
        return gen.getTemplate(306);
    }

    /**
     * Voice Recognizer 객체를 조회하고 음성 인식을 시작한다.
     */
    @Override
    public void onEnter(StackController scon) {
        super.onEnter(scon);

        VoiceRecognizer recognizer = scon.getController().getVoiceRecognizer();
        this.recognizer = recognizer;
        if (recognizer != null) {
            recognizer.start();
        }
    }

    /**
     * 주어진 문자열을 음성 인식 결과와 비교한다.
     */
    @Override
    public boolean canLeave(StackController scon) {
        // Read once into a local so the null check and the later calls use the same reference.
        VoiceRecognizer recognizer = this.recognizer;

        // 음성 인식 결과가 있는 경우 내용이 포함되었는지를 확인하여 반환한다.
        boolean result = (recognizer != null && recognizer.hasResult()) ?
                recognizer.containsResult(getParamText(0)) : false;
        return result;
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
        // Dropping the reference after stop keeps a later canLeave from reading an old result.
        this.recognizer = null;
    }
}
