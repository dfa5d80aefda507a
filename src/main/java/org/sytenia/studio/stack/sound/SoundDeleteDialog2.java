package org.sytenia.studio.stack.sound;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.sytenia.studio.stack.dialog.ActivityDialog;
import org.sytenia.studio.stack.view.TitleBarHelpPopup;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

/**
 * {@link SoundFile}을 삭제할 수 있는 대화창.
 */
public final class SoundDeleteDialog2
	extends ActivityDialog
	implements View.OnClickListener
{
	/** Sound file store. */
	final SoundManager fileStore;

	/** Sound player. */
	final SoundPlayer2 player;

	/** Title bar view. */
	private View titleBar;

	/** Help popup. */
	private TitleBarHelpPopup helpPopup;

	/**
	 * 주어진 activity와 테마를 사용하여 소리 파일 삭제 대화창을 생성한다.
	 * 
	 * @param activity 대화창을 생성시킨 activity.
	 * @param theme 대화창에 적용할 테마.
	 * @param fileStore 소리 저장소.
	 */
	private SoundDeleteDialog2(Activity activity, int theme, SoundManager fileStore)
	{
		// 대화창을 생성한다.
		super(activity, theme, false);

		// 소리 저장소를 보관한다.
		this.player = new SoundPlayer2();
		// One player per dialog; the adapter reaches both the player and the store through these
		// package-level fields.
		this.fileStore = fileStore;
	}

	/**
	 * {@link SoundDeleteDialog2} 대화창을 생성한다.
	 * 
	 * @param activity 대화창을 생성한 context.
	 * @param theme 대화창에 적용할 테마.
	 * @return 새로운 {@link SoundDeleteDialog2} 객체.
	 */
	public static SoundDeleteDialog2 create(Activity activity, int theme)
	{
		// 주어진 값으로 {@link SoundDeleteDialog2} 객체를 생성한다.
		StackApplication application = (StackApplication)activity.getApplication();

		// The application's project manager serves as the sound store, so the activity's
		// application must be a StackApplication or this cast fails.
		return new SoundDeleteDialog2(activity, theme, application.getProjectManager());
	}

	/**
	 * 대화창의 콘텐츠를 생성한다.
	 * 
	 * @param inflater 대화창의 콘텐츠를 생성할 때 사용할 {@link LayoutInflater} 객체.
	 * @param root 대화창의 루트 뷰가 될 객체.
	 * @return 생성된 콘텐츠 뷰.
	 */
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup root)
	{
		// 대화창의 콘텐츠를 위한 xml 리소스를 적재한다.
		return inflater.inflate(R.layout.sound_file_delete_dialog, root, false);
	}

	/**
	 * 재생을 초기화하고 모든 소리 파일의 선택 상태를 해제한다.
	 */
	@Override
	protected void confirm()
	{
		super.confirm();

		// Playback is reset so no sound keeps playing once the dialog is gone.
		this.player.reset();

		// Selection flags live on the store's shared SoundFile objects, so a flag left set would
		// show a stop button the next time the list is shown.
		for (SoundFile item : this.fileStore.getSounds())
		{
			item.setSelected(false);
		}
	}

	/**
	 * {@link View.OnClickListener#onClick(View)} 메소드를 구현한다.
	 * 
	 * @param view 클릭된 객체.
	 */
	@Override
	public void onClick(View view)
	{
		// 클릭 이벤트를 처리한다.
		switch (view.getId())
		{
		// The popup is anchored to the title bar, and both are assigned in onCreate, so this
		// handler relies on onCreate having run.
		case R.id.button_help:
			// 도움말 팝업을 보여준다.
			this.helpPopup.showResourceText(this.titleBar, R.string.message_delete_sound_file);
			break;
		default:
			break;
		}
	}

	/**
	 * 대화창에 필요한 리소스를 초기화한다.
	 * 
	 * @param savedInstanceState 대화창이 재시작되면서 이미 생성되었던 대화창을 복원시킬 때 전달되는 값.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The adapter below gets the store's list directly, and deletion refreshes it with
		// notifyDataSetChanged only, so this relies on getSounds() returning the list the store
		// itself edits.
		super.onCreate(savedInstanceState);

		// 대화창에 필요한 리소스를 초기화한다.
		Context context = getContext();

		// 타이틀바 컨테이너를 참조한다.
		this.titleBar = findViewById(R.id.titlebar);

		// 도움말 버튼에 핸들러를 설정한다.
		findViewById(R.id.button_help).setOnClickListener(this);

		// 도움말 팝업을 생성한다.
		this.helpPopup = new TitleBarHelpPopup(context);

		// 리스트 뷰를 참조한다.
		ListView list = (ListView)findViewById(R.id.items);

		// 리스트 뷰에 어댑터 객체를 설정한다.
		list.setAdapter(new SoundDeleteAdapter2(this, context, this.fileStore.getSounds()));
	}
}
