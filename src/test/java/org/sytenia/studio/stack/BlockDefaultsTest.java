package org.sytenia.studio.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytenia.studio.stack.model.Option;

@RunWith(RobolectricTestRunner.class)
public class BlockDefaultsTest {

	/** Every choice list builds from its resources, and no two of its options share a saved name. */
	@Test
	public void everyChoiceListHasOneDistinctKeyPerLabel() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		BlockDefaults.init(context);
		for (Method method : BlockDefaults.class.getMethods()) {
			if (!Modifier.isStatic(method.getModifiers()) || method.getReturnType() != java.util.ArrayList.class) {
				continue;
			}
			Object[] args = method.getParameterTypes().length == 0 ? new Object[0] : new Object[] {context};
			List<?> list = (List<?>) method.invoke(null, args);
			Set<String> names = new HashSet<String>();
			for (Object item : list) {
				if (item instanceof Option) {
					names.add(((Option) item).getName());
					assertFalse(method.getName(), ((Option) item).getLabel().isEmpty());
				}
			}
			if (!list.isEmpty() && list.get(0) instanceof Option) {
				assertEquals(method.getName(), list.size(), names.size());
			}
		}
	}
}
