<?xml version="1.0" encoding="UTF-8"?>
<!-- KEM to IEEE LOM. KEM is a LOM profile with the same sections, so each element is copied
     into the LOM namespace under the same name, and the kem root becomes lom. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns="http://ltsc.ieee.org/xsd/LOM">

	<xsl:template match="/kem">
		<lom xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
			xsi:schemaLocation="http://ltsc.ieee.org/xsd/LOM http://ltsc.ieee.org/xsd/lomv1.0/lom.xsd">
			<xsl:apply-templates select="node()"/>
		</lom>
	</xsl:template>

	<xsl:template match="*">
		<xsl:element name="{local-name()}">
			<xsl:copy-of select="@*"/>
			<xsl:apply-templates select="node()"/>
		</xsl:element>
	</xsl:template>
</xsl:stylesheet>
