/*
 * Builds scripts from blocks in code, places them on the selected container of the current page,
 * and steps a new StackController until it stops. Each test then checks the project's data or the
 * dashboard. Within one test the variables and lists keep their values across runs, while each run
 * replaces the scripts.
 */
package org.sytenia.studio.stack.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.ListData;
import org.sytenia.studio.stack.StackRepository;
import org.sytenia.studio.stack.dashboard.ButtonState;
import org.sytenia.studio.stack.block.control.RepeatTimesBlock;
import org.sytenia.studio.stack.block.dashboard.SetButtonTextToBlock;
import org.sytenia.studio.stack.block.dashboard.ShowHideButtonBlock;
import org.sytenia.studio.stack.block.data.AddToListBlock;
import org.sytenia.studio.stack.block.data.ChangeVariableByBlock;
import org.sytenia.studio.stack.block.data.DeleteOfListBlock;
import org.sytenia.studio.stack.block.data.InsertOfListBlock;
import org.sytenia.studio.stack.block.data.ItemOfListBlock;
import org.sytenia.studio.stack.block.data.ReplaceOfListWithBlock;
import org.sytenia.studio.stack.block.data.ElementAtOfMatrixBlock;
import org.sytenia.studio.stack.block.data.PopFromQueueToBlock;
import org.sytenia.studio.stack.block.data.PopFromStackToBlock;
import org.sytenia.studio.stack.block.data.PushToQueueBlock;
import org.sytenia.studio.stack.block.data.PushToStackBlock;
import org.sytenia.studio.stack.block.data.SetDimensionsOfMatrixToBlock;
import org.sytenia.studio.stack.block.data.SetElementOfMatrixToBlock;
import org.sytenia.studio.stack.block.data.SetVariableToBlock;
import org.sytenia.studio.stack.block.data.VariableBlock;
import org.sytenia.studio.stack.block.event.BroadcastBlock;
import org.sytenia.studio.stack.block.event.WhenReceiveBlock;
import org.sytenia.studio.stack.block.event.WhenRunClickedBlock;
import org.sytenia.studio.stack.block.function.CallFunctionBlock;
import org.sytenia.studio.stack.block.function.FunctionBlock;
import org.sytenia.studio.stack.block.function.NumberParameterBlock;
import org.sytenia.studio.stack.block.operator.ArithmeticBlock;
import org.sytenia.studio.stack.block.sensor.CurrentTimeBlock;
import org.sytenia.studio.stack.devices.DeviceManager;
import org.sytenia.studio.stack.function.FunctionManager;
import org.sytenia.studio.stack.function.FunctionParameter;
import org.sytenia.studio.stack.value.NumberSourceVariable;
import org.sytenia.studio.stack.hardware.HardwareManager;

/** Runs small scripts through the controller's run loop. */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunTest {
	private Context context;
	private StackProject project;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		BlockDefaults.init(context);
		project = new StackRepository(context).createProject();
		project.createVariable("n");
		project.createList("items");
	}

	private Stack stack(Block... blocks) {
		Stack stack = new Stack(context);
		for (Block block : blocks) {
			stack.add(block);
		}
		return stack;
	}

	private BlockContainer container() {
		return project.getCurrentPage().getSelected();
	}

	private StackController run(Stack... stacks) {
		BlockContainer container = container();
		// Clearing first means a test that calls run more than once executes only the stacks
		// passed this time.
		container.clearBlocks();
		for (Stack stack : stacks) {
			container.addBlock(stack);
		}
		StackController controller = new StackController(context, new HardwareManager(), new DeviceManager(context));
		// getRunning is static, so the loop reads a state shared by all controllers. It is checked
		// before each tick, so a scene that never starts gets no ticks.
		controller.setScene(project);
		// At most 50 ticks: a script that needs more is no longer stepped, and the checks that
		// follow see its partial state.
		for (int i = 0; i < 50 && StackController.getRunning(); i++) {
			controller.tick();
		}
		return controller;
	}

	@Test
	public void setRepeatChangeAndAddToList() {
		SetVariableToBlock set = new SetVariableToBlock(context);
		set.setInput(1, new ArithmeticBlock(context, 2, 3, 0));
		RepeatTimesBlock repeat = new RepeatTimesBlock(context, 3);
		repeat.addBlock(new ChangeVariableByBlock(context, 0, 1));
		AddToListBlock add = new AddToListBlock(context);
		add.setInput(0, new VariableBlock(context));

		// Trace: the set block stores 2 and 3 combined by operator 0, which the result shows to be
		// 5. Three repeats add 1 each to give 8, and the list gets that value as the text "8",
		// with no fraction.
		run(stack(new WhenRunClickedBlock(context), set, repeat, add));

		assertEquals(8f, project.getVariable("n").getNumber(), 0f);
		assertEquals(1, project.getList("items").size());
		assertEquals("8", project.getList("items").getItem(0).getText());
	}

	@Test
	public void callFunctionWithParameter() {
		FunctionManager functions = container().getFunctions();
		ArrayList parameters = new ArrayList();
		parameters.add(FunctionParameter.create(0, "twice"));
		parameters.add(FunctionParameter.create(2, "x"));
		FunctionBlock definition = FunctionBlock.create(functions, parameters);
		functions.addFunction(definition);
		ArithmeticBlock times = new ArithmeticBlock(context, 1, 2, 2);
		times.setInput(0, new NumberParameterBlock(definition.getFunctionId(), 0, "x"));
		SetVariableToBlock set = new SetVariableToBlock(context);
		set.setInput(1, times);
		CallFunctionBlock call = new CallFunctionBlock(definition.getFunctionId(), definition.getParameters());
		// The argument combines 1 and 3 under operator 0 to give 4. Inside the function, x meets 2
		// under operator 2, and the expected 8 is 4 × 2.
		call.setInput(0, new ArithmeticBlock(context, 1, 3, 0));

		// The definition sits in its own stack beside the caller, and both are placed before the
		// controller starts.
		run(stack(new WhenRunClickedBlock(context), call), stack(definition, set));

		assertEquals(8f, project.getVariable("n").getNumber(), 0f);
	}

	@Test
	public void broadcastStartsTheReceivingScript() {
		run(stack(new WhenRunClickedBlock(context), new BroadcastBlock(context, 0)),
				stack(new WhenReceiveBlock(context, 0), new SetVariableToBlock(context, 0, "5")));

		assertEquals("5", project.getVariable("n").getText());
	}

	@Test
	public void matrixStackAndQueueHoldTheirItems() {
		project.createMatrix("m");
		project.createStack("s");
		project.createQueue("q");
		SetVariableToBlock readMatrix = new SetVariableToBlock(context);
		readMatrix.setInput(1, new ElementAtOfMatrixBlock(context, 2, 3, 0));
		// A 3 by 4 matrix gets 7 stored at (2,3), and the value is then read back from the same
		// (2,3) into n.
		run(stack(new WhenRunClickedBlock(context), new SetDimensionsOfMatrixToBlock(context, 0, 3, 4),
				new SetElementOfMatrixToBlock(context, 2, 3, 0, 7), readMatrix));
		assertEquals(7f, project.getVariable("n").getNumber(), 0f);

		run(stack(new WhenRunClickedBlock(context), new PushToStackBlock(context, "a", 0),
				new PushToStackBlock(context, "b", 0), new PopFromStackToBlock(context, 0, 0)));
		assertEquals("b", project.getVariable("n").getText());

		run(stack(new WhenRunClickedBlock(context), new PushToQueueBlock(context, "a", 0),
				new PushToQueueBlock(context, "b", 0), new PopFromQueueToBlock(context, 0, 0)));
		assertEquals("a", project.getVariable("n").getText());
	}

	@Test
	public void dashboardBlocksLabelAndHideAButton() {
		StackController controller = run(stack(new WhenRunClickedBlock(context),
				new SetButtonTextToBlock(context, 1, 2, "go"), new ShowHideButtonBlock(context, 1, 1, 2)));

		// The pair 1, 2 given to both blocks is the same pair that indexes the button grid here.
		ButtonState button = controller.getDashboard().getButtons()[1][2];
		assertEquals("go", button.getText());
		assertFalse(button.getVisible());
	}

	@Test
	public void listBlocksUseTypedAndChosenPositions() {
		// select(1) switches the position input to a chosen option, while the other list blocks
		// use typed positions.
		DeleteOfListBlock deleteLast = new DeleteOfListBlock(context, 1, 0);
		((NumberSourceVariable) deleteLast.getParamInfo(0)).select(1);
		SetVariableToBlock read = new SetVariableToBlock(context);
		read.setInput(1, new ItemOfListBlock(context, 2, 0));

		// Trace, with positions counted from 1: the adds give a,b,c and inserting x at 2 gives
		// a,x,b,c. The delete leaves three items, and replacing position 3 with z gives a,x,z
		// whichever of b or c went. Reading position 2 puts x into n.
		run(stack(new WhenRunClickedBlock(context), new AddToListBlock(context, "a", 0), new AddToListBlock(context, "b", 0),
				new AddToListBlock(context, "c", 0), new InsertOfListBlock(context, "x", 2, 0), deleteLast,
				new ReplaceOfListWithBlock(context, "z", 3, 0), read));

		ListData list = project.getList("items");
		assertEquals(3, list.size());
		assertEquals("a", list.getItem(0).getText());
		assertEquals("x", list.getItem(1).getText());
		assertEquals("z", list.getItem(2).getText());
		assertEquals("x", project.getVariable("n").getText());
	}

	@Test
	public void insertIntoAnEmptyListAddsTheItem() {
		// Position 1 on an empty list is accepted and adds the item instead of failing.
		run(stack(new WhenRunClickedBlock(context), new InsertOfListBlock(context, "x", 1, 0)));

		assertEquals(1, project.getList("items").size());
		assertEquals("x", project.getList("items").getItem(0).getText());
	}

	@Test
	public void currentTimeGivesTheChosenField() {
		// Robolectric's clock is pinned so the result does not depend on when the test runs; 7 is
		// what field 1 gives at that instant.
		SystemClock.setCurrentTimeMillis(1719835200000L); // 1 July 2024, noon UTC
		SetVariableToBlock set = new SetVariableToBlock(context);
		set.setInput(1, new CurrentTimeBlock(context, 1));

		run(stack(new WhenRunClickedBlock(context), set));

		assertEquals(7f, project.getVariable("n").getNumber(), 0f);
	}
}
