/*
 * Holds one parameter entry for AttributeModel, made of a required label and class_name and an
 * optional parameter.
 */
package unnamed;

public final class ParamSpec extends AttributeModel {

	@AttributeModel.Attribute(name = "label", required = true)
	public String label;

	// null allowed
	@AttributeModel.Attribute(name = "parameter", required = false)
	public String parameter = null;

	@AttributeModel.Attribute(name = "class_name", required = true)
	public String className;
}
