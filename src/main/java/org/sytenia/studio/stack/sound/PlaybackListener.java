package org.sytenia.studio.stack.sound;

/**
 * {@link SoundPlayer}에서 재생 종료 정보를 app에 전달하기 위해 사용하는 리스너 규격.
 */
public interface PlaybackListener
{
	/**
	 * 재생이 정상적으로 종료되면 호출된다.
	 * 
	 * @param item 재생된 항목 객체.
	 */
	void onPlayFinished(SoundFile item);
}
