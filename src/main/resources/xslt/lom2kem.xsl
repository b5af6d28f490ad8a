<?xml version="1.0" encoding="UTF-8"?>
<!-- IEEE LOM to KEM, for harvested records. The import has taken the namespace off the lom start
     tag; KEM has the same sections, so the lom root becomes kem and its content is kept. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:template match="/lom">
		<kem>
			<xsl:copy-of select="node()"/>
		</kem>
	</xsl:template>
</xsl:stylesheet>
