package m.r.c.k0;

/**
 * A structure, name or value type in a JSON-encoded string.
 * <p>
 * 在 JSON 编码的字符串中的 结构、命名或值 的类型
 */
public enum b {

  /**
   * The opening of a JSON array.
   * <p>
   * JSON 数组的开始
   */
  BEGIN_ARRAY,

  /**
   * The closing of a JSON array.
   * <p>
   * JSON 数组的结束
   */
  END_ARRAY,

  /**
   * The opening of a JSON object.
   * <p>
   * JSON 对象的开始
   */
  BEGIN_OBJECT,

  /**
   * The closing of a JSON object.
   * <p>
   * JSON 对象的结束
   */
  END_OBJECT,

  /**
   * A JSON property name.
   * <p>
   * JSON 成员名称
   */
  NAME,

  /**
   * A JSON string.
   * <p>
   * JSON 字符串
   */
  STRING,

  /**
   * A JSON number.
   * <p>
   * 一个 JSON 数字
   */
  NUMBER,

  /**
   * A JSON {@code true} or {@code false}.
   * <p>
   * 一个 JSON boolean，取值 true 或 false
   */
  BOOLEAN,

  /**
   * A JSON {@code null}.
   * <p>
   * 一个 JSON null
   */
  NULL,

  /**
   * The end of the JSON stream.
   * <p>
   * JSON 流的结尾
   */
  END_DOCUMENT
}
