package json;

import java.io.IOException;

class JsonLiteral extends JsonValue {

	private final String value;

	JsonLiteral(String value) {
		this.value = value;
	}

	@Override
	protected void write(JsonWriter writer) throws IOException {
		writer.write(value);
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public boolean asBoolean() {
		return isBoolean() ? isTrue() : super.asBoolean();
	}

	/**
	 * Tests this value for identity with the literal <code>null</code>.
	 * <p/>
	 * This methods returns <code>true</code> if and only if this value is the result of the expression
	 * <code>JsonValue.NULL</code>.
	 *
	 * @return <code>true</code> if this value is the result of the expression <code>JsonValue.NULL</code>;
	 * <code>false</code> otherwise
	 */
	@Override
	public boolean isNull() {
		return this == NULL;
	}

	/**
	 * Tests this value for identity with the literal <code>true</code> or <code>false</code>.
	 *
	 * @return <code>true</code> if this value is <code>JsonValue.TRUE</code> or <code>JsonValue.FALSE</code>;
	 * <code>false</code> otherwise
	 */
	@Override
	public boolean isBoolean() {
		return this == TRUE || this == FALSE;
	}

	@Override
	public boolean isTrue() {
		return this == TRUE;
	}

	/**
	 * Tests this value for identity with the literal <code>false</code>.
	 * <p/>
	 * This methods returns <code>true</code> if and only if this value is the result of the expression
	 * <code>JsonValue.FALSE</code>.
	 *
	 * @return <code>true</code> if this value is the result of the expression <code>JsonValue.FALSE</code>;
	 * <code>false</code> otherwise
	 */
	@Override
	public boolean isFalse() {
		return this == FALSE;
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		JsonLiteral other = (JsonLiteral) object;
		return value.equals(other.value);
	}

}
