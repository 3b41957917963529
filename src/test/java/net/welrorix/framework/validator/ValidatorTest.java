/*
 * Checks the validator framework. A container runs its validators on one value in push order,
 * stops at the first failure and records that validator's index and message. A package runs every
 * container and reports each result plus a summary message. Single validators are also checked on
 * whole values and on null.
 */
package net.welrorix.framework.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.welrorix.framework.validator.impl.ValidateIsDateImpl;
import net.welrorix.framework.validator.impl.ValidateIsHalfImpl;
import net.welrorix.framework.validator.impl.ValidateIsLengthImpl;
import net.welrorix.framework.validator.impl.ValidateIsNumericImpl;
import net.welrorix.framework.validator.impl.ValidateStrLengthByteImpl;

import org.junit.Test;

public class ValidatorTest {

	private ExeValidateContainerImpl container(String name, String value) {
		ExeValidateContainerImpl container = new ExeValidateContainerImpl();
		container.setTargetName(name);
		container.setTargetValue(value);
		// Index 0 is the length check and 1 the numeric check; the reported indexes follow this
		// push order.
		container.pushValidator(new ValidateIsLengthImpl(3));
		container.pushValidator(new ValidateIsNumericImpl());
		return container;
	}

	@Test
	public void containerStopsAtFirstFailingCheck() throws Exception {
		// "12a" has length 3, so only the numeric check fails.
		ResultOfValidate result = container("zip", "12a").executeValidate();
		assertFalse(result.isValid());
		assertEquals("zip", result.getTargetName());
		assertEquals("数字でご記入ください。", result.getMessage());
		assertEquals(Arrays.asList(1), result.getIndexes());

		// the length check fails first, so the numeric check never runs
		result = container("zip", "1234x").executeValidate();
		assertEquals(Arrays.asList(0), result.getIndexes());
		// The length check sets no message.
		assertNull(result.getMessage());
	}

	@Test
	public void packageRunsEveryContainer() throws Exception {
		ExeContainerPackageImpl pkg = new ExeContainerPackageImpl();
		pkg.pushContainers(container("a", "1x3"));
		pkg.pushContainers(container("b", "123"));
		// "1x3" fails the numeric check, "123" passes both and "12" fails length, yet all three
		// containers are run.
		pkg.pushContainers(container("c", "12"));
		ResultOfValidate result = pkg.executeValidate();
		assertFalse(result.isValid());
		assertEquals("入力内容に適切でない記入があります。", result.getMessage());
		assertEquals(3, result.getResults().size());
		assertFalse(result.getResults().get(0).isValid());
		assertTrue(result.getResults().get(1).isValid());
		assertEquals("c", result.getResults().get(2).getTargetName());
	}

	/**
	 * Runs one validator in an unnamed container and returns only the verdict.
	 */
	private boolean valid(AbstractValidate validator, String value) throws Exception {
		ExeValidateContainerImpl container = new ExeValidateContainerImpl();
		container.setTargetValue(value);
		container.pushValidator(validator);
		return container.executeValidate().isValid();
	}

	@Test
	public void checksJudgeTheWholeValue() throws Exception {
		// 2024 is a leap year, so 29 February is valid; a trailing character rejects the value.
		assertTrue(valid(new ValidateIsDateImpl(), "20240229"));
		assertFalse(valid(new ValidateIsDateImpl(), "20240229x"));
		assertFalse(valid(new ValidateIsHalfImpl(), "a\nb\nc"));
		// an absent field passes, as in the other checks
		assertTrue(valid(new ValidateStrLengthByteImpl(4), null));
	}
}
